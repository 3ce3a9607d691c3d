/*
 * Plain mutable staff record. The enrollments parser sets only id and name, so firstName,
 * lastName, imageUrl and bio stay null for staff read from that response.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

/** A staff member giving an appointment. */
public class Staff implements Serializable {
    private long id;
    private String name;
    private String firstName;
    private String lastName;
    private String imageUrl;
    private String bio;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    /**
     * Kept apart from firstName and lastName; nothing here derives one from the others.
     */
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
}
