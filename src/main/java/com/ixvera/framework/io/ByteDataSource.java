/*
 * Serves an in-memory byte array as a data source, handing the parent a ByteArrayInputStream over
 * it.
 */
package com.ixvera.framework.io;

import java.io.ByteArrayInputStream;

public class ByteDataSource extends AbstractDataSource {

    
    public ByteDataSource() {
        super();
    }

    
    public ByteDataSource(byte[] data) {
        super();
        this.setInputStream(new ByteArrayInputStream(data));
    }

}
