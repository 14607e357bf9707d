// Stand-in for the China UMS pay SDK request bean.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
