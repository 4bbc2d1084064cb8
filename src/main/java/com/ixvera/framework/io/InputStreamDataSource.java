/*
 * Adapts a caller-supplied input stream into a data source by passing it to the parent.
 */
package com.ixvera.framework.io;

import java.io.InputStream;

public class InputStreamDataSource extends AbstractDataSource {


    public InputStreamDataSource() {

    }

    /**
     * 创建
     *
     * @param inputStream
     */
    public InputStreamDataSource(InputStream inputStream) {
        super();
        this.setInputStream(inputStream);
    }

}
