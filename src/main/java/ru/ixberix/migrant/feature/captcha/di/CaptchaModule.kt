/*
 * Wires the captcha feature into Dagger. It builds the interactor from the language repository,
 * the captcha repository and six use cases. It creates two Retrofit API interfaces from two
 * differently qualified Retrofit instances. It binds CaptchaRepositoryImpl as the
 * CaptchaRepository that the interactor receives.
 */
package ru.ixberix.migrant.feature.captcha.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.network.di.EpguNonAuthRetrofit
import ru.ixberix.migrant.core.network.di.EsiaRetrofit
import ru.ixberix.migrant.feature.captcha.domain.interactor.CaptchaInteractor
import ru.ixberix.migrant.feature.captcha.domain.interactor.CaptchaInteractorImpl
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepositoryImpl
import ru.ixberix.migrant.feature.captcha.domain.usecase.InitCaptchaUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.LoadCaptchaImageUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.LoadVoiceUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.RenewCaptchaUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.SendVerifyTokenUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.VerifyCaptchaUseCase
import ru.ixberix.migrant.feature.captcha.network.CaptchaEpguRestApi
import ru.ixberix.migrant.feature.captcha.network.CaptchaRestApi

@Module
abstract class CaptchaModule {

    companion object {

        /**
         * Arguments are passed positionally, so their order here must follow the
         * CaptchaInteractorImpl constructor's parameter order.
         */
        @Provides
        fun provideInteractor(
            languageRepository: LanguageRepository,
            repository: CaptchaRepository,
            useCase: InitCaptchaUseCase,
            loadImageCase: LoadCaptchaImageUseCase,
            renewCaptchaUseCase: RenewCaptchaUseCase,
            verifyCaptchaUseCase: VerifyCaptchaUseCase,
            sendVerifyTokenUseCase: SendVerifyTokenUseCase,
            loadVoiceUseCase: LoadVoiceUseCase
        ): CaptchaInteractor {
            return CaptchaInteractorImpl(
                languageRepository,
                repository,
                useCase,
                loadImageCase,
                renewCaptchaUseCase,
                verifyCaptchaUseCase,
                sendVerifyTokenUseCase,
                loadVoiceUseCase
            )
        }

        /**
         * The EpguNonAuthRetrofit qualifier makes CaptchaEpguRestApi use that Retrofit instance's
         * configuration, not the Esia one.
         */
        @Provides
        fun provideCaptchaEsiaRestApi(@EpguNonAuthRetrofit retrofit: Retrofit): CaptchaEpguRestApi {
            return retrofit.create(CaptchaEpguRestApi::class.java)
        }

        /**
         * CaptchaRestApi is built from the EsiaRetrofit instance, unlike the Epgu API above.
         */
        @Provides
        fun provideCaptchaRestApi(@EsiaRetrofit retrofit: Retrofit): CaptchaRestApi {
            return retrofit.create(CaptchaRestApi::class.java)
        }
    }

    /**
     * Dagger must be able to construct CaptchaRepositoryImpl itself, since no factory body exists
     * for it.
     */
    @Binds
    abstract fun provideRepository(impl: CaptchaRepositoryImpl): CaptchaRepository
}
