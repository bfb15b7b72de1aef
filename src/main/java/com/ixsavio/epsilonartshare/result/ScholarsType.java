/*
 * Builds a tree of types in which each node holds an id, a name and a list of child nodes of the
 * same class. The three references are set only in the constructor, since there are no setters.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;
import java.util.List;

public class ScholarsType implements Serializable {
    private Long id;
    private String typeName;
    private List<ScholarsType> types;

    public ScholarsType(Long id, String typeName, List<ScholarsType> types) {
        this.id = id;
        this.typeName = typeName;
        this.types = types;
    }

    public Long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<ScholarsType> getTypes() {
        return types;
    }
}
