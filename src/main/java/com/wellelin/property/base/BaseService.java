package com.wellelin.property.base;

public class BaseService {

    // addresses come from JVM system properties (wellelin.host, wellelin.img); default: the given server
    public final static String IP = System.getProperty("wellelin.host", "http://203.0.113.10:8080");
    public final static String ImgURL = System.getProperty("wellelin.img", "http://203.0.113.10:8081");
    public final static String URL = IP + "/Port" + "/hospitalPort.action";

}
