package com.weldaza.fma.model;

import java.io.Serializable;

/** A program of a site (the group its classes, courses or appointment types belong to). */
public class Program implements Serializable {
    private Integer id;
    private String name;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
