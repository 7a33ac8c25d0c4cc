/*
 * View that fixes e_2's type parameters to the online banking PL payment method and component.
 */
package welsania

import android.content.Context
import android.util.AttributeSet
import com.adyen.checkout.components.model.payments.request.OnlineBankingPLPaymentMethod
import com.adyen.checkout.onlinebankingpl.OnlineBankingPLComponent
import g9.e_2

class WelsaNiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : e_2<OnlineBankingPLPaymentMethod, OnlineBankingPLComponent>(context, attrs, defStyleAttr)
