package com.wellelin.property.base;

public class BaseService {

    public final static String IP = "http://203.0.113.10:8080";
    public final static String ImgURL = "http://203.0.113.10:8081";
    public final static String URL = IP + "/Port" + "/hospitalPort.action";

}
