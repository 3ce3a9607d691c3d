package com.weldaza.fma.model;

import java.io.Serializable;

/** A client's place on a class's waiting list. */
public class WaitlistEntry implements Serializable {
}
