/*
 * Base DataSource that holds one stream set from outside and reports no source name unless a
 * subclass overrides that.
 */
package com.ixvera.framework.io;

import java.io.InputStream;

/**
 * 数据源基类,持有输入流
 */
public abstract class AbstractDataSource implements DataSource {

    /**
     * Null until setInputStream runs; the same stream object is returned every time.
     */
    private InputStream inputStream;

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * 数据源没有名称
     */
    @Override
    public String getSourceName() {
        return null;
    }

}
