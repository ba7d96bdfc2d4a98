/*
 * Adds a typed payload, kept in datas, to the fields inherited from ResponseBase.
 */
package com.galnovik.bttenlibrary.base.bean;

public class ResponseBean<T> extends ResponseBase{

  private T datas;

    public T getData() {
        return datas;
    }

    public void setData(T data) {
        this.datas = data;
    }
}
