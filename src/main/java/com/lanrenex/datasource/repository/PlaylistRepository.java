/*
 * Covers playlist operations through PlaylistApi: changing a playlist's status, searching,
 * deleting, fetching by scene, listing categories and playlists, and reading one playlist's detail
 * and music. Each method builds its call inside a try that wraps any Throwable in
 * DataAccessException, then runs it with the ApiCaller's execute outside the try, so execute
 * failures stay unwrapped. The class holds no fields, and the constructor's initRefs call precedes
 * every request.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.v2.repository.media.data.MusicListResponse;
import app.feedback.SuccessResult;
import app.playlist2.PlaylistCategoryResponse;
import app.playlist2.PlaylistDetail;
import app.playlist2.PlaylistListResponse;
import app.playlist2.SearchKeywords;
import app.playlist2.SeekPlaylist;
import playlistapi.PlaylistApi;

public class PlaylistRepository extends BaseRepository {

      public PlaylistRepository() {
           super.initRefs();
      }


      /**
       * status is an int forwarded unchecked, so this method does not decide which values are
       * accepted.
       */
      public SuccessResult updatePlaylistStatus(String playlistId, int status) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).updatePlaylistStatus(playlistId, status);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * keywords is one String passed unchanged, and an empty one still produces a request.
       */
      public SeekPlaylist searchPlaylists(String keywords) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).searchPlaylists(keywords);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * Returns Void, so a normal return is null and success means no exception was thrown.
       */
      public Void deletePlaylist(String id) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).deletePlaylist(id);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * scene is an int passed through unchecked, and the result comes back as SearchKeywords.
       */
      public SearchKeywords getPlaylistByScene(int scene) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).getPlaylistByScene(scene);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public PlaylistCategoryResponse getPlaylistCategories() {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).getPlaylistCategories();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * last_id and order_by go to the API in that order, and order_by is an int with no range
       * check here.
       */
      public PlaylistListResponse listPlaylists(String last_id, int order_by) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).listPlaylists(last_id, order_by);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * getPlaylistDetail and listPlaylistMusic both key on the playlist id. The music list is
       * paged separately by lastId and uses the shared MusicListResponse type.
       */
      public PlaylistDetail getPlaylistDetail(String id) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).getPlaylistDetail(id);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public MusicListResponse listPlaylistMusic(String id, String lastId) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(PlaylistApi.class).listPlaylistMusic(id, lastId);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }
}
