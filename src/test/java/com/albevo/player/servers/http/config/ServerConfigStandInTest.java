package com.albevo.player.servers.http.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.servers.http.api.repository.ApiService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;
import com.lanrenex.datasource.repository.http.configuration.Timeouts;
import com.lanrenex.datasource.repository.http.retrofit.factory.BaseHttpConfiguration;
import com.lanrenex.datasource.repository.http.retrofit.factory.RetrofitClientFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;

import app.comment.model.LyricInfo;
import app.session.AuthTokens;
import app.session.VisitorToken;
import danmu.api.DanmuApi;
import follow.api.FollowApi;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.StandInBackend;

/** The app's Retrofit APIs, built as its server configs build them, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerConfigStandInTest {
    private StandInBackend backend;
    private ApiService api;
    private Retrofit retrofit;
    private final HttpHeaders headers = new HttpHeaders();

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(0, StandInBackend.readSeed(null));
        backend.start();
        String port = String.valueOf(backend.port());
        // The converter and executor CommonServerConfig gives the app's servers.
        BaseHttpConfiguration config = new BaseHttpConfiguration() {
            @Override
            public Converter.Factory getConverterFactory() {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                gsonBuilder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
                return GsonConverterFactory.create(gsonBuilder.create());
            }

            @Override
            public ExecutorService getExecutor() {
                return WorkPoolAgent.getExecutor();
            }

            @Override
            public HttpHeaders getHeaders() {
                return headers;
            }

            @Override
            public Timeouts getTimeouts() {
                return null;
            }

            @Override
            public HttpCallback<?, ?> getCallback() {
                return null;
            }
        };
        BaseServerConfig server = new BaseServerConfig("apiServer", config) {
            @Override
            public String getScheme() {
                return SCHEME_HTTP;
            }

            @Override
            public String getHost() {
                return "127.0.0.1";
            }

            @Override
            public String getPort() {
                return port;
            }
        };
        retrofit = new RetrofitClientFactory().create(server);
        api = retrofit.create(ApiService.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void touristInfoParsesAndTheSameDeviceKeepsItsAccount() throws Exception {
        ApiResponse<VisitorToken> first = api.fetchTouristInfo("device-1").execute().body();
        assertEquals(0, first.getCode());
        assertNotNull("tourist token read from the wire", first.getData().getVisitorToken());
        VisitorToken again = api.fetchTouristInfo("device-1").execute().body().getData();
        assertEquals(first.getData().getUid(), again.getUid());
        assertNotEquals(first.getData().getVisitorToken(), again.getVisitorToken());
    }

    private JsonObject login() throws Exception {
        return post("/passport/UnionLogin", new FormBody.Builder().add("site_name", "wechat").add("ext_info", "open-id-1"), null);
    }

    private JsonObject post(String path, FormBody.Builder form, String accessToken) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path).post(form.build());
        if (accessToken != null) {
            request.header("access-token", accessToken);
        }
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void aSignedInUserFollowsAndReadsTheDanmuOfASong() throws Exception {
        FollowApi follow = retrofit.create(FollowApi.class);
        assertEquals("without a session header the parser is told to make a tourist", 10037, follow.follow("u1001").execute().body().getCode());

        // A type-1 login sends its access token as access-token (CommonServerConfig.getHeaders).
        String token = login().get("access_token").getAsString();
        headers.addHeader("access-token", token);
        assertEquals(0, follow.follow("u1001").execute().body().getCode());
        post("/comment/new", new FormBody.Builder().add("music_code", "m0001").add("content", "la la")
                .add("start_duration", "5000"), token);

        LyricInfo danmu = retrofit.create(DanmuApi.class).getCommentDanmu("m0001").execute().body().getData();
        assertTrue(danmu.getMusicLrc().startsWith("[00:00.00]Spring River Night"));
        assertEquals(1, danmu.getTextList().size());
        LyricInfo.Comment comment = danmu.getTextList().get(0);
        assertEquals("la la", comment.getContent());
        assertEquals(5000, comment.getStartOffsetTime());
        assertEquals("m0001", comment.getMusicCode());
        assertNotNull(comment.getUser().getNickName());
        assertNotNull(comment.getUser().getUserId());
    }

    @Test
    public void refreshRotatesTheTokensAndRefusesAUsedOrUnknownOne() throws Exception {
        JsonObject data = login();
        String refresh = data.get("refresh_token").getAsString();

        ApiResponse<AuthTokens> renewed = api.fetchToken(refresh).execute().body();
        assertEquals(0, renewed.getCode());
        assertEquals(data.get("uid").getAsString(), renewed.getData().getUid());
        assertNotEquals(refresh, renewed.getData().getRefreshToken());
        assertNotEquals(data.get("access_token").getAsString(), renewed.getData().getAccessToken());

        ApiResponse<AuthTokens> reused = api.fetchToken(refresh).execute().body();
        assertEquals(10004, reused.getCode());
        assertNull(reused.getData());
        assertEquals(10004, api.fetchToken("no-such-token").execute().body().getCode());
    }
}
