/*
 * Extends BaseOperation with a stored LoidSetListener that reports a boolean result; close does
 * nothing beyond BaseOperation's own close.
 */
package com.dalrevex.sdk;

import com.dalrevex.sdk.operation.BaseOperation;
import com.dalrevex.sdk.pojo.onutest.LoIdInfo;

public class LoidSettingOperation extends BaseOperation {

    private LoidSetListener loidSetListener;

    public void setSetLoidListener(LoidSetListener listener) {
        this.loidSetListener = listener;
    }


    public interface LoidSetListener {
        public abstract void setResult(boolean success);
    }

    @Override
    public void close() {
        super.close();
    }

    public void setLoid(LoIdInfo loIdInfo) {


    }
}
