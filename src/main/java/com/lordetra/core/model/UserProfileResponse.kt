/*
 * Holds a user profile that Gson fills from JSON keys given by the SerializedName annotations, and
 * lets it pass between Android components as a Parcelable. It can also turn the profile into a
 * LoggedInUser wrapped in a PasswordRequired result. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order, because a Parcel has no field names. Nullable
 * Int, object and list fields are preceded by a 0/1 presence flag. Host entries are mapped to
 * DedicatedDNS objects, and a missing protocol or dns becomes an empty string.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.core.models.DedicatedDNS
import com.lorrovia.core.models.Protocol
import com.google.gson.annotations.SerializedName

/**
 * Every constructor property is written in writeToParcel and read back in createFromParcel, so a
 * new property must be added to both at the same position.
 */
data class UserProfileResponse(
    @SerializedName("uid") val clientId: String,
    @SerializedName("nickname") val clientName: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("create_time") val signupDate: String,
    @SerializedName("billing_cycle") val billingCycle: String,
    @SerializedName("subscription_expiry_date") val expiryDate: String,
    @SerializedName("billing_plan") val billingPlan: String,
    @SerializedName("status") val status: String?,
    @SerializedName("subscriptionPlan") val clientType: String,
    @SerializedName("grace_period") val gracePeriod: Int,
    @SerializedName("days_remaining") val daysRemaining: Int,
    @SerializedName("hosting_id") val hostingID: String,
    @SerializedName("payment_gateway") val paymentGateway: PaymentGateway?,
    @SerializedName("addons") var activeAddons: List<ActiveAddon>?,
    @SerializedName("referral_link") var referralLink: String?,
    @SerializedName("renewal_invoice_generated") var renewalInvoiceGenerated: Int?,
    @SerializedName("desired_outcome") var desiredOutcome: Int?,
    @SerializedName("purewl_vpn_account") var vpnusername: String?,
    @SerializedName("is_trial") var isTrial: Int?,
    @SerializedName("referralCode")var referralCode: String?,
          @SerializedName("successful_redemption")var successfulRedemption: String?,
          @SerializedName("discount_claimed") var discountClaimed: String?

) : Parcelable {

    // Always returns PasswordRequired, pairing the given password with vpnusername, which may be
    // null. A null status becomes "", a null payment gateway gives an empty gateway name, and a
    // null isTrial becomes 0. method is fixed to "email" and isMigrated to false.
    fun convertToLoggedInUser(password: String): UserResponse.ConversionResult {

        // Create the VPN credentials object
        val vpnCredentials = UserResponse.VPNCredentials(
            username = vpnusername, // Use the username from the response
            password = password
        )

        // Build the LoggedInUser object using data from the response
        val loggedInUser = LoggedInUser(
            isMigrated = false,
            method = "email",
            uuid = clientId,
            vpnCredentials = vpnCredentials,
            status = status.orEmpty(),
            expiryReason = "",
            billingCycle = billingCycle,
            paymentGateway = paymentGateway?.name.orEmpty(),
            email = email,
            isTrial = isTrial?:0

        )

        // Return the result
        return UserResponse.ConversionResult.PasswordRequired(loggedInUser)
    }

    // Returns 0, so no special content such as file descriptors is reported for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Strings go through writeString, which accepts null, so nullable String fields need no
    // presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientId)
        parcel.writeString(clientName)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeString(signupDate)
        parcel.writeString(billingCycle)
        parcel.writeString(expiryDate)
        parcel.writeString(billingPlan)
        parcel.writeString(status)
        parcel.writeString(clientType)
        parcel.writeInt(gracePeriod)
        parcel.writeInt(daysRemaining)
        parcel.writeString(hostingID)
        // Writes 0 for null, or 1 followed by the gateway's own parcel data; createFromParcel
        // reads this flag before it decides whether to read a gateway.
        if (paymentGateway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentGateway.writeToParcel(parcel, flags)
        }
        // Writes the flag, then the size, then each addon in order, so two addons produce 1, 2,
        // addon, addon, and a null list produces only 0.
        if (activeAddons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activeAddons!!.size)
            for (addon in activeAddons!!) {
                addon.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(referralLink)
        // writeInt cannot carry null, so nullable Ints use the same flag: null writes 0 alone,
        // while 5 writes 1 and then 5.
        if (renewalInvoiceGenerated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(renewalInvoiceGenerated!!)
        }
        if (desiredOutcome == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(desiredOutcome!!)
        }
        parcel.writeString(vpnusername)
        if (isTrial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isTrial!!)
        }
        parcel.writeString(referralCode)
        parcel.writeString(successfulRedemption)
        parcel.writeString(discountClaimed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfileResponse> = object : Parcelable.Creator<UserProfileResponse> {
            // Reads values back in exactly the order writeToParcel wrote them; a single skipped or
            // extra read shifts every value after it.
            override fun createFromParcel(parcel: Parcel): UserProfileResponse {
                val clientId = parcel.readString()
                val clientName = parcel.readString()
                val email = parcel.readString()
                val phoneNumber = parcel.readString()
                val signupDate = parcel.readString()
                val billingCycle = parcel.readString()
                val expiryDate = parcel.readString()
                val billingPlan = parcel.readString()
                val status = parcel.readString()
                val clientType = parcel.readString()
                val gracePeriod = parcel.readInt()
                val daysRemaining = parcel.readInt()
                val hostingID = parcel.readString()
                // A flag of 0 means null and nothing more is read; any other flag value makes the
                // gateway's own creator read the data that follows.
                val paymentGateway: PaymentGateway? = if (parcel.readInt() == 0) null else PaymentGateway.CREATOR.createFromParcel(parcel)
                // The stored size becomes the list's starting capacity and also the number of
                // addons to read, so the list keeps the order in which the addons were written.
                val activeAddons: List<ActiveAddon>? = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<ActiveAddon>(size).apply {
                        repeat(size) { add(ActiveAddon.CREATOR.createFromParcel(parcel)) }
                    }
                }
                val referralLink = parcel.readString()
                // The flag is read first, and the value is read only when the flag is not 0,
                // matching the pairs that writeToParcel writes.
                val renewalInvoiceGenerated: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val desiredOutcome: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val vpnusername = parcel.readString()
                val isTrial: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val referralCode = parcel.readString()
                val successfulRedemption = parcel.readString()
                val discountClaimed = parcel.readString()

                // The !! operators throw if a non-null String field was read back as null. The
                // last two arguments are positional, so they must stay in constructor order.
                return UserProfileResponse(
                    clientId = clientId!!,
                    clientName = clientName!!,
                    email = email!!,
                    phoneNumber = phoneNumber!!,
                    signupDate = signupDate!!,
                    billingCycle = billingCycle!!,
                    expiryDate = expiryDate!!,
                    billingPlan = billingPlan!!,
                    status = status,
                    clientType = clientType!!,
                    gracePeriod = gracePeriod,
                    daysRemaining = daysRemaining,
                    hostingID = hostingID!!,
                    paymentGateway = paymentGateway,
                    activeAddons = activeAddons,
                    referralLink = referralLink,
                    renewalInvoiceGenerated = renewalInvoiceGenerated,
                    desiredOutcome = desiredOutcome,
                    vpnusername = vpnusername,
                    isTrial = isTrial,
                    referralCode = referralCode ,
                    successfulRedemption  ,
                    discountClaimed
                )
            }

            // Fills the array with nulls; the Parcelable framework supplies the elements later.
            override fun newArray(size: Int): Array<UserProfileResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Uses the host's protocol string both as the Protocol name and as its protocol value. A null
 * protocol or dns becomes "", so the result never holds null for these values.
 */
fun Host.mapToDedicatedDNS(): DedicatedDNS {
    return DedicatedDNS().apply {

        val protocol= Protocol().apply {
            setName(this@mapToDedicatedDNS.protocol?:"")
            setProtocol(this@mapToDedicatedDNS.protocol?:"")
        }

        dedicatedHostName = this@mapToDedicatedDNS.dns?:""
        this.protocol = protocol
    }
}

/**
 * Maps each host in list order, and an empty list gives an empty list.
 */
fun List<Host>.toDedicatedDNSList(): List<DedicatedDNS>{
    return map { it.mapToDedicatedDNS() }
}
