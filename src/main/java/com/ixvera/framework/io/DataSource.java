/*
 * Yields content as an input stream, with a name for its source.
 */
package com.ixvera.framework.io;

import java.io.InputStream;

public interface DataSource {

    
    InputStream getInputStream();

    
    String getSourceName();

}
