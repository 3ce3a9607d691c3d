package app.profile

/** Whether the member may complete a missing client profile in the app, or must ask the studio. */
enum class ClientProfileSetting { CanCreate, ContactStudio }
