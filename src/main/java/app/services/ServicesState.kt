package app.services

import app.viewmodel.ActivationType
import com.miletec.apps.network.services.NetworkOtpResponse
import mini.Task

/**
 * ServicesStore's state, every map keyed by productId: the services and PUK loaded for each
 * product with their load tasks, and the Netflix activation/recovery requests with their answers.
 */
data class ServicesState(
    val servicesTasks: Map<String, Task> = emptyMap(),
    val services: Map<String, Services> = emptyMap(),
    val pukTasks: Map<String, Task> = emptyMap(),
    val pukServices: Map<String, Services> = emptyMap(),
    val activationTasks: Map<String, Map<ActivationType, Task>> = emptyMap(),
    val otpResponses: Map<String, Map<ActivationType, NetworkOtpResponse?>> = emptyMap(),
)
