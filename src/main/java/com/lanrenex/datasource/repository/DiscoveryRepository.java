/*
 * Fetches discovery content (tag list, feed pages, item detail and search results) by building a
 * call on the DiscoveryApi interface through the ApiCaller from getRetrofit and running it with
 * that same ApiCaller's execute. Every public method takes the same two steps. Building the call
 * sits inside a try that turns any Throwable into DataAccessException. execute runs outside that
 * try, so whatever it throws reaches the caller unwrapped. The class keeps no fields, and the
 * base-class initRefs call in the constructor comes before any request.
 */
package com.lanrenex.datasource.repository;

import discoveryapi.DiscoveryApi;
import music.data.MusicHome;
import music.data.MusicListResult;
import music.data.PagedMusicResult;
import music.data.RecommendFeed;
import music.data.RecommendMusic;

public class DiscoveryRepository extends BaseRepository {

      public DiscoveryRepository() {
           // Runs once per instance, before any method here can reach getRetrofit.
           super.initRefs();
      }


      public MusicHome getTagList() {
          // create is called again on every request, because this class keeps no API proxy of its
          // own.
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(DiscoveryApi.class).getTagList();
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          // Sits outside the try, so errors raised by execute are not converted to
          // DataAccessException here.
          return call.execute(remote);
      }

      /**
       * lastId and limit go to the API unchanged as Strings, in the same order getFeedList uses
       * and searchFeedByName repeats before its name argument.
       */
      public MusicListResult getFeedPage(String lastId, String limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(DiscoveryApi.class).getFeedPage(lastId, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public RecommendMusic getItemDetail(String code) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(DiscoveryApi.class).getItemDetail(code);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public RecommendFeed getFeedList(String lastId, String limit) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(DiscoveryApi.class).getFeedList(lastId, limit);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      /**
       * page and pageSize are Strings passed through without parsing or range checks, so an empty
       * or non-numeric value reaches the API as given.
       */
      public PagedMusicResult searchItems(String q, String page, String pageSize) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(DiscoveryApi.class).searchItems(q, page, pageSize);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }

      public RecommendFeed searchFeedByName(String lastId, String limit, String name) {
          ApiCaller call = getRetrofit();
          retrofit2.Call remote;
          try {
             remote = call.create(DiscoveryApi.class).searchFeedByName(lastId, limit, name);
          } catch (Throwable e) {
             throw new DataAccessException(e);
          }
          return call.execute(remote);
      }
}
