/*
 * Koin definitions for the app: the preference store, template database, ad banner, API services
 * and repository are singletons shared app-wide, while each view model is created per owner
 * through Koin's viewModel DSL. Every get() is filled by looking up the type of that constructor
 * parameter among these definitions.
 */
package di

import app.network.ApiClients
import app.network.ApiServices
import app.poster.PreferenceStore
import app.poster.db.TemplateDatabase
import app.repository.MainRepository
import app.viewmodel.BackgroundViewModel
import app.viewmodel.SaveImageViewModel
import app.viewmodel.SplashViewModel
import app.viewmodel.StickerViewModel
import app.viewmodel.TemplateViewModel
import app.viewmodel4.FontViewModel
import com.evlenor.postermaker.admanage.AdsBanner
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Everything the screens inject or get by viewModel(). */
val appModule = module {
    single { PreferenceStore(androidContext()) }
    single { TemplateDatabase(androidContext()) }
    single { AdsBanner(androidContext()) }
    // ApiServices takes the two clients held by ApiClients directly, not through get().
    single { ApiServices(ApiClients.apiService, ApiClients.dataApiService) }
    single { MainRepository(get(), get()) }

    viewModel { SplashViewModel(get()) }
    viewModel { TemplateViewModel(get()) }
    viewModel { FontViewModel(get()) }
    // These view models receive the Application itself from androidApplication().
    viewModel { SaveImageViewModel(androidApplication()) }
    viewModel { BackgroundViewModel(get(), androidApplication()) }
    viewModel { StickerViewModel(get()) }
}
