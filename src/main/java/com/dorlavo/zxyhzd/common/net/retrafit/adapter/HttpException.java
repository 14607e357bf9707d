/*
 * Subclass of Retrofit's HttpException, marked deprecated, whose constructor only hands the
 * Response to its parent.
 */
package com.dorlavo.zxyhzd.common.net.retrafit.adapter;

import retrofit2.Response;

@Deprecated
public final class HttpException extends retrofit2.HttpException{
    public HttpException(Response<?> response) {
        super(response);
    }
}
