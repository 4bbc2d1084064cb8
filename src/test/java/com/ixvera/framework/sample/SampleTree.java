package com.ixvera.framework.sample;

import com.ixvera.framework.annotation.LevelCode;
import com.ixvera.framework.domain.TreeEntity;

/**
 * A tree entity of the tests, mapped by sample/SampleTree.hbm.xml.
 */
@LevelCode
public class SampleTree extends TreeEntity {
	private static final long serialVersionUID = 1L;
}
