package com.ralsatia.preschoolrobt.model.response;

/**
 * What every answer of the API carries: whether it worked and the server's message.
 */
public class BaseResponse {
    public String message;
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
