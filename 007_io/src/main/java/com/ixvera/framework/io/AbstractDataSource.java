package com.ixvera.framework.io;

import java.io.InputStream;

/**
 * 数据源基类,持有输入流
 */
public abstract class AbstractDataSource implements DataSource {

	private InputStream inputStream;

	private String sourceName;

	@Override
	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	@Override
	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

}
