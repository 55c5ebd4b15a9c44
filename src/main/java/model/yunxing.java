/*
 * Holds a private TextView field and two static no-argument methods, kaishi and jiesu.
 */
package model;

import android.widget.TextView;

public class yunxing {

    private TextView tvyue;

    public static  void kaishi(){
    }

    public static void jiesu(){
    }
}
