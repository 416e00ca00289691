package com.evlenor.postermaker

import app.font.ApiMain
import app.font.PosterInfo
import app.font.Resource
import app.font.SearchResponse
import app.font.Status
import app.viewmodel.GetSearch
import app.viewmodel.GetTemplateData
import app.viewmodel.TemplateViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The view models' calls answered by the local server. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    private val pkg get() = RuntimeEnvironment.getApplication().packageName
    private val viewModel get() = TemplateViewModel(GlobalContext.get().get())

    @After
    fun stop() = stopKoin()

    @Test
    fun categoryList() {
        val vm = viewModel
        vm.getCategories("key", pkg)
        @Suppress("UNCHECKED_CAST")
        val result = TestServer.finished(vm.templateLiveData) as Resource<List<ApiMain>>
        assertEquals(Status.SUCCESS, result.status)
        val categories = result.data!![0].getPosterData()!!.getData()!!
        assertEquals(listOf("Sale", "Party", "Business"), categories.map { it.catName })
        assertTrue(categories[0].poster.isNotEmpty())
        assertTrue(result.data!![0].getMenuData() != null)
    }

    @Test
    fun searchThatMatchesAndOneThatDoesNot() {
        val hit = TestServer.finished(GetSearch(viewModel, "sale", pkg).toLiveData(Dispatchers.IO))
        assertEquals(Status.SUCCESS, hit.status)
        assertTrue((hit.data as SearchResponse).poster.isNotEmpty())

        val miss = TestServer.finished(GetSearch(viewModel, "zebra-unicorn", pkg).toLiveData(Dispatchers.IO))
        assertEquals(Status.SUCCESS, miss.status)
        assertTrue((miss.data as SearchResponse).poster.isEmpty())
    }

    @Test
    fun templateById() {
        val found = TestServer.finished(GetTemplateData(viewModel, "key", pkg, "101").toLiveData(Dispatchers.IO))
        assertEquals(Status.SUCCESS, found.status)
        val poster = (found.data as PosterInfo).data.single()
        assertEquals("t101.png", poster.postThumb)
        assertEquals(1, poster.stickerInfo.size)
    }
}
