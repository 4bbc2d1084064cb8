package com.ixvera.framework.sample;

import com.ixvera.framework.annotation.LevelCode;
import com.ixvera.framework.domain.RecordStatusable;
import com.ixvera.framework.domain.TreeEntity;

/**
 * A tree entity of the tests that keeps a record status, mapped by sample/SampleStatusTree.hbm.xml.
 */
@LevelCode
public class SampleStatusTree extends TreeEntity implements RecordStatusable {
	private static final long serialVersionUID = 1L;

	private Integer recordStatus;

	@Override
	public Integer getRecordStatus() {
		return recordStatus;
	}

	@Override
	public void setRecordStatus(Integer recordStatus) {
		this.recordStatus = recordStatus;
	}
}
