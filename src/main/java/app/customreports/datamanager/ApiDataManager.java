/*
 * Implements DataManager by sending request records through a MessageHandler and turning each
 * reply list into plain holder objects. Every call follows the same pattern: fill a record, call
 * sendAndRemove with a layout, pass the record to ErrorDialogs.reportError, then read its
 * responses. When reportError returns 1, listFields, listRows and countRows return an empty list
 * or zero; listDatasets reads the responses without checking. listRows and countRows build an
 * identical RowsRecord and differ only in the layout sent and in what they read back.
 */
package app.customreports.datamanager;

import wire.api.CounterRecord3;
import wire.api.EmptyRecord2;
import wire.api.FlagRecord3;
import wire.api.NamedValueRecord;
import wire.api.RowsRecord;
import wire.api.TokenRecord4;
import messaging.api.abstractapi.MessageHandler;
import ds.api.exception.ApiException;
import customreports.filter.FilterFactory;
import customreports.filter.ReportFilter;
import ds.errmsg.ErrorDialogs;

import java.io.IOException;
import java.util.ArrayList;

public final class ApiDataManager implements DataManager {
   private MessageHandler api;
   private FilterFactory filterBuilder;

   public ApiDataManager(MessageHandler api, FilterFactory filterBuilder) {
      this.api = api;
      this.filterBuilder = filterBuilder;
   }

   /**
    * Each reply becomes a FieldInfo holding the dataset id, name and description. The returned
    * list keeps the reply order.
    */
   @Override
   public ArrayList listDatasets() throws ApiException, IOException {
      EmptyRecord2 r = new EmptyRecord2();
      this.api.sendAndRemove(r, EmptyRecord2.LAYOUT);
      ErrorDialogs.reportError(null, r);
      ArrayList displays = new ArrayList();

      for (int i = 0; i < r.responses.size(); i++) {
         NamedValueRecord nv = (NamedValueRecord)r.responses.get(i);
         FieldInfo display = new FieldInfo();
         display.datasetId = nv.id;
         display.name = nv.first;
         display.description = nv.second;
         displays.add(display);
      }

      return displays;
   }

   /**
    * Asks for the fields of one dataset by id and maps each TokenRecord4 reply to a DatasetRecord.
    * The wire fields map by position, not by matching names: scope goes to path, revoked to
    * enabled, issuedAt to recordId, and so on.
    */
   @Override
   public ArrayList listFields(long id) throws ApiException, IOException {
      ArrayList list = new ArrayList();
      CounterRecord3 message = new CounterRecord3();
      message.counter = id;
      this.api.sendAndRemove(message, CounterRecord3.LAYOUT);
      if (ErrorDialogs.reportError(null, message) == 1) {
         return list;
      } else {
         for (int i = 0; i < message.responses.size(); i++) {
            TokenRecord4 record = (TokenRecord4)message.responses.get(i);
            DatasetRecord token = new DatasetRecord();
            // The reply carries no dataset id, so the requested id is stamped on each record.
            token.datasetId = id;
            token.path = record.scope;
            token.enabled = record.revoked;
            token.label = record.issuer;
            token.recordId = record.issuedAt;
            token.sortOrder = record.version;
            token.code = record.token;
            token.extra = record.subject;
            token.value = record.audience;
            list.add(token);
         }

         return list;
      }
   }

   /**
    * Delegates to the FilterFactory supplied at construction; no request is sent.
    */
   @Override
   public ReportFilter createFilter(DatasetRecord display) {
      return this.filterBuilder.createFilterFor(display);
   }

   /**
    * Reads the MachineName entry from the handler's properties. The cast throws ClassCastException
    * if that entry is not a String.
    */
   @Override
   public String getMachineName() {
      return (String)this.api.getProperties().get("MachineName");
   }

   /**
    * Joins the descriptions of non-empty filters with " and ", skipping empty ones without leaving
    * a gap. For example, filters A, empty, B give "A and B". An empty list, or one where every
    * filter is empty, gives "".
    */
   private static String describeFilters(ArrayList filters) {
      StringBuffer filterDesc = new StringBuffer();

      for (int i = 0; i < filters.size(); i++) {
         ReportFilter filter = (ReportFilter)filters.get(i);
         if (!filter.isEmpty()) {
            // The separator goes only between entries; whether anything has been appended yet
            // decides if one is needed.
            if (filterDesc.length() > 0) {
               filterDesc.append(" and ");
            }

            filterDesc.append(filter.getDescription());
         }
      }

      return filterDesc.toString();
   }

   /**
    * Builds the request from the spec and sends it with the full row layout. Each reply becomes an
    * ExportLine carrying its text and whether a line break follows it.
    */
   @Override
   public ArrayList listRows(ExportRequest spec) throws ApiException, IOException {
      ArrayList records = new ArrayList();
      RowsRecord msg = new RowsRecord();
      msg.brand = spec.brand;
      msg.machineName = spec.machineName;
      msg.filters = describeFilters(spec.filters);
      msg.limit = spec.limit;
      msg.format = spec.format;
      msg.viewId = spec.viewId;
      String columns = "";

      // Column ids are joined with commas, e.g. 3, 7, 9 become "3,7,9"; no columns give "".
      for (int i = 0; i < spec.columnIds.size(); i++) {
         if (i == 0) {
            columns = columns + spec.columnIds.get(i);
         } else {
            columns = columns + "," + spec.columnIds.get(i);
         }
      }

      msg.columns = columns;
      String sortOrder = "";
      // Sort ids must be Long objects or the cast throws. The first id is written alone and each
      // later one is prefixed by a comma.
      int sortCount = spec.sortIds.size();
      if (sortCount > 0) {
         sortOrder = ((Long)spec.sortIds.get(0)).toString();

         for (int i = 1; i < sortCount; i++) {
            sortOrder = sortOrder + "," + ((Long)spec.sortIds.get(i)).toString();
         }
      }

      msg.sortOrder = sortOrder;
      this.api.sendAndRemove(msg, RowsRecord.LAYOUT);
      // A result of 1 from reportError means the reply failed, and the empty list is returned.
      if (ErrorDialogs.reportError(null, msg) == 1) {
         return records;
      } else {
         for (int i = 0; i < msg.responses.size(); i++) {
            FlagRecord3 reply = (FlagRecord3)msg.responses.get(i);
            ExportLine line = new ExportLine();
            line.text = reply.text;
            line.endsLine = reply.enabled;
            records.add(line);
         }

         return records;
      }
   }

   /**
    * Sends the same record as listRows but with COUNT_LAYOUT and reads only msg.count. A failure
    * reported as 1 yields 0 rows.
    */
   @Override
   public long countRows(ExportRequest spec) throws ApiException, IOException {
      RowsRecord msg = new RowsRecord();
      msg.brand = spec.brand;
      msg.machineName = spec.machineName;
      msg.filters = describeFilters(spec.filters);
      msg.limit = spec.limit;
      msg.format = spec.format;
      msg.viewId = spec.viewId;
      String columns = "";

      for (int i = 0; i < spec.columnIds.size(); i++) {
         if (i == 0) {
            columns = columns + spec.columnIds.get(i);
         } else {
            columns = columns + "," + spec.columnIds.get(i);
         }
      }

      msg.columns = columns;
      String sortOrder = "";
      int sortCount = spec.sortIds.size();
      if (sortCount > 0) {
         sortOrder = ((Long)spec.sortIds.get(0)).toString();

         for (int i = 1; i < sortCount; i++) {
            sortOrder = sortOrder + "," + ((Long)spec.sortIds.get(i)).toString();
         }
      }

      msg.sortOrder = sortOrder;
      this.api.sendAndRemove(msg, RowsRecord.COUNT_LAYOUT);
      return ErrorDialogs.reportError(null, msg) == 1 ? 0L : msg.count;
   }
}
