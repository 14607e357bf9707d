/*
 * Immutable name and suggestion pair; both values are fixed by the constructor and only read
 * afterwards.
 */
package com.dorlavo.zxyhzd.ceping.model;

public class EvaItemResultListBean {

    private String name;
    private String suggest;

    public EvaItemResultListBean(String name, String suggest) {
        this.name = name;
        this.suggest = suggest;
    }

    public String getName() {
        return name;
    }

    public String getSuggest() {
        return suggest;
    }
}
