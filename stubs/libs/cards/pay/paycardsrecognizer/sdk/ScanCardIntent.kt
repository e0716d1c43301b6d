// Stand-in for the PayCards card scanner (cards.pay.paycardsrecognizer.sdk), which no registry here
// serves. There is no camera here: the scan screen recognises nothing and returns "canceled" at once.
// Only the members the app calls: the intent builder and the scanned card it would hand back.
package cards.pay.paycardsrecognizer.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

object ScanCardIntent {

    class Builder(private val context: Context?) {
        fun build(): Intent = Intent(context, ScanCardActivity::class.java)
    }
}

/** The scan screen: with no camera it finishes at once, canceled, with no card. */
class ScanCardActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}

/** A recognised card, as the scanner puts it in its result under "RESULT_PAYCARDS_CARD". */
class Card(val cardNumber: String?, val cardHolderName: String?, val expirationDate: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeString(cardHolderName)
        dest.writeString(expirationDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(source: Parcel): Card = Card(source.readString(), source.readString(), source.readString())
        override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
    }
}
