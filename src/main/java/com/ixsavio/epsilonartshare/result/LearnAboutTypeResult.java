/*
 * Describes one type entry as a tree node: besides its own id, name, depict text, image and size,
 * it holds a list of child entries of the same class. Being Serializable, Java serialization
 * writes the whole nested list with the node, provided the list implementation is itself
 * serializable.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;
import java.util.List;

public class LearnAboutTypeResult implements Serializable {

    private String depict;
    /**
     * Height and width are strings, so a caller must parse them before doing arithmetic or layout
     * with them.
     */
    private String height;
    private String id;
    private String typeImg;
    private String typeName;
    /**
     * Children of the same class. The field stays null unless setTypes is called, so code walking
     * the tree must check for null at each level.
     */
    private List<LearnAboutTypeResult> types;
    private String width;


    public String getDepict() {
        return depict;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<LearnAboutTypeResult> getTypes() {
        return types;
    }

    public String getWidth() {
        return width;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypes(List<LearnAboutTypeResult> types) {
        this.types = types;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
