// Stands in for Coil's coil.size.Size (image loading library): the size an image is requested at; no caller reads it.
package coil.size

class Size
