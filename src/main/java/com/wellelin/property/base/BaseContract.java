/*
 * Presenter holds a view reference that onDestroy nulls, so presenter code must expect a null view
 * afterwards; BaseView lists the loading-dialog and error callbacks a view supplies.
 */
package com.wellelin.property.base;

public interface BaseContract {

    class Presenter<T extends BaseView> {
        protected T baseView;

        public Presenter(T view) {
            baseView = view;
        }

        public void onDestroy() {
            baseView = null;
        }
    }

    interface BaseView {

        void openLoadDialog();

        void dismissDialog();

        void applyError(int resId);

        void applyError(String t);
    }
}
