/*
 * Declares chainable fetch-mode setters that return the implementing type M; the boolean overloads
 * act only when judgement is true.
 */
package com.ixvera.framework.commons.query;

import org.hibernate.FetchMode;

public interface IQuery<M extends IQuery<M>> {
    public M setFetchMode(String associationPath);

    public M setFetchMode(String associationPath, FetchMode mode);

    public M setFetchMode(String associationPath, FetchMode mode, boolean judgement);

    public M setFetchMode(String associationPath, boolean judgement);
}
