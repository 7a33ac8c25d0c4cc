// Stands in for Firebase In-App Messaging's message model (com.google.firebase:firebase-inappmessaging),
// which no registry serves: a message and the action of the button or image tapped on it.
package com.google.firebase.inappmessaging.model

open class InAppMessage

class Action(val actionUrl: String?)
