/*
 * Assembles a Profile use case and mirrors its callback values into LiveData for the profile
 * screen. Each LiveData is exposed as read-only but created as MutableLiveData, and each observer
 * casts it back in order to set its value. Every LiveData holds no value until Profile invokes the
 * matching observer. Because setValue is used, those observers must run on the main thread.
 * onCleared closes the Profile.
 */
package idpoint.impl_window.window.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.profile.Profile
import idpoint.impl_window.common.common.UseCaseViewModel

class ProfileViewModel(
    useCaseAssembler: UseCaseAssembler
) : UseCaseViewModel(useCaseAssembler) {

    /**
     * This ViewModel owns the instance and must close it.
     */
    private val profile: Profile = useCaseAssembler.assembleProfile()

    val presenter
        get() = profile as EntityPresenter

    /**
     * null is a valid emitted value, distinct from never having been set.
     */
    val fnsCertificateInfoUrl: LiveData<String?> = MutableLiveData()

    val userGuides: LiveData<List<IDPointGuide>> = MutableLiveData()
    val organizationCertificateIssuingAvailable: LiveData<Boolean> = MutableLiveData()
    val qualifiedCertificateIssuingAvailable: LiveData<Boolean> = MutableLiveData()
    val serviceCertificateIssuingAvailable: LiveData<Boolean> = MutableLiveData()

    init {
        // Replaces any observer already set on this Profile, so only this ViewModel receives
        // updates.
        profile.fnsCertificateInfoUrlObserver = {
            fnsCertificateInfoUrl as MutableLiveData<String?>
            fnsCertificateInfoUrl.value = it
        }
        profile.userGuidesObserver = {
            userGuides as MutableLiveData<List<IDPointGuide>>
            userGuides.value = it
        }
        profile.organizationCertificateIssuingAvailableObserver = {
            organizationCertificateIssuingAvailable as MutableLiveData<Boolean>
            organizationCertificateIssuingAvailable.value = it
        }
        profile.qualifiedCertificateIssuingAvailableObserver = {
            qualifiedCertificateIssuingAvailable as MutableLiveData<Boolean>
            qualifiedCertificateIssuingAvailable.value = it
        }
        profile.serviceCertificateIssuingAvailableObserver = {
            serviceCertificateIssuingAvailable as MutableLiveData<Boolean>
            serviceCertificateIssuingAvailable.value = it
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing after super means no further observer updates are expected once the ViewModel is
        // cleared.
        profile.close()
    }
}
