/*
 * Builds the navigation directions that carry a Category to the services passport destination. The
 * companion factory wraps the category in a private data class, whose actionId is the
 * toServicesPassport action and whose arguments getter builds a new Bundle on each read, storing
 * the category under the CATEGORY_ITEM_KEY key.
 */
package ru.ixberix.migrant.feature.services

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ixberix.migrant.feature.services.domain.Category

class NavSubcategoriesDirections private constructor() {
  public companion object {
    public fun toServicesPassport(CATEGORYITEMKEY: Category): NavDirections =
        ToServicesPassport(CATEGORYITEMKEY)
  }

  private data class ToServicesPassport(
    public val CATEGORYITEMKEY: Category,
  ) : NavDirections {
    public override val actionId: Int = R.id.toServicesPassport

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Category implements Parcelable, so this first branch is the one taken and the category
        // goes into the Bundle through its own writeToParcel.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          result.putParcelable("CATEGORY_ITEM_KEY", this.CATEGORYITEMKEY as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("CATEGORY_ITEM_KEY", this.CATEGORYITEMKEY as Serializable)
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
