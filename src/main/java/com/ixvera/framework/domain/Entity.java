package com.ixvera.framework.domain;

import com.ixvera.framework.Identify;

import java.io.Serializable;

/**
 * 实体类标识
 */
public interface Entity<PK extends Serializable> extends Identify<PK>,Serializable {

}
