/*
 * Response holder with a numeric code, a message and a nested Obj whose single field privContent
 * carries text. The three constants give the code values 200, 1 and 0.
 */
package com.dallatro.qweas.jianpan.entity;

public class PolicyModel {
    public int code;
    public String msg;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;
    public Obj obj;



    public static class Obj {
        public String privContent;

    }
}
