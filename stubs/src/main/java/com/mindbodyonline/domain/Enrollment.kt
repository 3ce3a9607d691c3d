// Stands in for com.mindbodyonline.domain.Enrollment, the vendor SDK's model of a course (enrollment) as a class type.
package com.mindbodyonline.domain

class Enrollment : ClassTypeObject()
