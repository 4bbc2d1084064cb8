/*
 * Entity contract for reading and writing a serializable primary key.
 */
package com.ixvera.framework;

import java.io.Serializable;

/**
 * 抽象实体父方法
 */
public interface Identify<PK extends Serializable> {
    public PK getId();

    public void setId(PK id);
}
