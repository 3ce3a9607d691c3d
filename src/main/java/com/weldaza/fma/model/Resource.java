package com.weldaza.fma.model;

import java.io.Serializable;

/** A resource (room or equipment) a class uses. */
public class Resource implements Serializable {
}
