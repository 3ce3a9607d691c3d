// Stands in for com.mindbodyonline.domain.Staff, the vendor SDK's model of a staff member (a Java bean).
package com.mindbodyonline.domain;

/** A staff member as the business API sends it; [masked] when the studio hides who teaches. */
public class Staff implements java.io.Serializable {
    private long id;
    private String firstName;
    private String lastName;
    private String email;
    private String imageUrl;
    private String gender;
    private String bio;
    private boolean masked;
    private boolean assistant;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
    public boolean isMasked() { return masked; }
    public void setMasked(boolean masked) { this.masked = masked; }
    public boolean isAssistant() { return assistant; }
    public void setAssistant(boolean assistant) { this.assistant = assistant; }
    public String getFullName() { return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim(); }
}
