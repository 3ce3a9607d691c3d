// Stands in for com.mindbodyonline.domain.apiModels.ErrorCodeResponse (the maker's domain models): an error answer with its message.
package com.mindbodyonline.domain.apiModels;

public class ErrorCodeResponse {
    public String Message;
}
