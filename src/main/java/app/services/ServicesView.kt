package app.services

import app.jobs.JobCanceller

/**
 * Every implementer is also a JobCanceller. showConfirmation and showDialog take the same three
 * button labels. showServiceDetails receives a whole BaseService through its serviceId parameter.
 */
interface ServicesView : JobCanceller {

    /**
     * Show info dialog message.

     * @param title Dialog title.
     * @param message Dialog message.
     */
    fun showInfo(title: String, message: String)

    /**
     * Show error dialog message.

     * @param title Dialog title.
     * @param message Dialog message.
     */
    fun showError(title: String, message: String)

    /**
     * Show confirmation message.

     * @param title Dialog title.
     * @param message Dialog message.
     * @param okLabel Label for button 1.
     * @param cancelLabel Label for button 2.
     * @param neutralLabel Label for button 3.
     */
    fun showConfirmation(
            title: String,
            message: String,
            okLabel: String,
            cancelLabel: String,
            neutralLabel: String)

    /**
     * Show dialog message.

     * @param title Dialog title.
     * @param message Dialog message.
     * @param okLabel Label for button 1.
     * @param cancelLabel Label for button 2.
     * @param neutralLabel Label for button 3.
     */
    fun showDialog(
            title: String,
            message: String,
            okLabel: String,
            cancelLabel: String,
            neutralLabel: String)

    /**
     * Show dialog message.

     * @param title Dialog title.
     * @param message Dialog message.
     * @param serviceId The service.
     */
    fun showServiceDetails(
            title: String,
            message: String,
            serviceId: BaseService)
}
