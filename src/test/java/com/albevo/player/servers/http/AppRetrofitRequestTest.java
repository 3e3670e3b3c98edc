package com.albevo.player.servers.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.albevo.player.host.AppHost;
import com.albevo.player.servers.http.host.HostProvider;
import com.lanrenex.datasource.repository.http.configuration.HttpConfiguration;
import com.lanrenex.datasource.repository.http.retrofit.factory.RetrofitClientFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.concurrent.TimeUnit;

import app.comment.api.CommentApi;
import app.model.feed.ItemId;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;

/**
 * A request that one of the app's Retrofit interfaces declares, sent through the client the app
 * builds for its default server (ServerManager's registry, as KYApplication sets it up), as a
 * local server receives it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppRetrofitRequestTest {
    private MockWebServer server;
    private String earlierHost;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        earlierHost = System.getProperty(HostProvider.HOST_PROPERTY);
        System.setProperty(HostProvider.HOST_PROPERTY, "http://127.0.0.1:" + server.getPort());
        AppHost.allowLifecycleOffMainThread();
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        if (earlierHost == null) {
            System.clearProperty(HostProvider.HOST_PROPERTY);
        } else {
            System.setProperty(HostProvider.HOST_PROPERTY, earlierHost);
        }
    }

    @Test
    public void aMusicCommentArrivesAsCommentApiDeclaresIt() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":7}}"));
        // CommentApi names no server, so it goes to the registry's default one.
        Retrofit retrofit = new RetrofitClientFactory().create(HttpConfiguration.getInstance().getServers().getServer(null));
        ItemId id = retrofit.create(CommentApi.class).publishMusicComment("m0001", "la la", 3, 5000, 2)
                .execute().body().getData();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/comment/new", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("music_code=m0001&content=la%20la&pid=3&start_duration=5000&interactive_type=2",
                request.getBody().readUtf8());
        // The server config's own headers ride along.
        assertEquals("Android", request.getHeader("platform"));
        assertEquals(7, id.getId());
    }
}
