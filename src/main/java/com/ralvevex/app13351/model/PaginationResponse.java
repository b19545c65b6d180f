package com.ralvevex.app13351.model;

import java.util.List;

/**
 * One page of a list; isLast tells there is no further page. Java, so Kotlin callers may read
 * isLast both as a property and as isLast().
 */
public class PaginationResponse<T> {
    private List<T> data;
    private boolean isLast;

    public List<T> getData() {
        return data;
    }

    public boolean isLast() {
        return isLast;
    }
}
