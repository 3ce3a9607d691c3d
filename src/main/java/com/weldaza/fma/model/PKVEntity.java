package com.weldaza.fma.model;

import java.io.Serializable;

/** The Perkville account a balance answer is about. */
public class PKVEntity implements Serializable {
}
