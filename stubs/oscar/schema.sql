-- Stand-in for the Oscar server's system views (stubs/, see README): plain PostgreSQL 15 tables
-- with the columns, types and order the tool reads (see the gaps list of Oscar views), the
-- functions it calls, the parameters that SHOW reads and the check behind ALTER SYSTEM SET EVENTS.
-- No rows: data comes from the user, a test or a try. Loaded by oscar.sh; safe to load again.
-- Columns named X# are created quoted in lower case: the driver stand-in turns X# into "x#".
set client_min_messages = warning;

drop table if exists v$session, v$transaction, v$sessmetric, v$session_wait_class, v_sys_sessions,
  v$lock, v$lock_stat, v$latch, v$latch_stat, v$wait_chains, sys_class, v_segment_info,
  v$system_event, v$system_wait_class, v$event_name, v$session_wait, v$session_wait_history,
  v$session_event, v$sqlstat, v$sql_plan, v$sql_plan_statistics, sys_tablespace, v$datafile,
  v_sys_datafile_info, v$logfile, v$database, v$instance, v$sysstat, v$statname,
  v$instance_time_model, v$global_memory, v$file_io_stat, v$buffer_statistics, v$spc_stat,
  v$result_cache_objects, v$result_cache_memory, v$result_cache_stat, oscar_parameter cascade;

create table v$session (
  sid int primary key, "serial#" int, type text, status text, backup text, process int,
  username text, curr_user text, authentication_type text, logon_time timestamp(0),
  last_call_et int, db_name text, connect_mode text, schemaname text, user_address text,
  osuser text, machine text, machine_group text, program text, total_cursors int,
  current_xid int, xcommits bigint, xrollbacks bigint, total_bytes_send bigint,
  total_bytes_recv bigint, total_packet_send bigint, total_packet_recv bigint,
  plsql_object_id int, pq_status text, sql_trace text, sql_trace_waits text, command text,
  current_sql text, sql_exec_start timestamp(0), prev_sql text, prev_exec_start timestamp(0),
  prev_sql_exec_time bigint, sql_count bigint);

create table v$transaction (
  status text, start_time timestamp(0), start_lsn bigint, last_lsn bigint, log_io bigint,
  phy_io bigint, xid int, session_id int, rollback_level int, sql_count bigint, access_mode text,
  explicit_trans text, isolation_level text, savepoint_count int, flag int, seg_holder_num int,
  row_holder_num int, log_size bigint);

create table v$sessmetric (
  session_id int, cpu numeric, pga_memory bigint, physical_read_pct numeric,
  logical_read_pct numeric);

-- 10 rows per session in the order Other, Application, Configuration, Administrative,
-- Concurrency, Commit, Idle, Network, UserIO, SystemIO (read by position, no ORDER BY).
create table v$session_wait_class (
  session_id int, serial int, wait_class_id int, wait_class text, total_waits bigint,
  time_waited bigint);

create table v_sys_sessions (
  "SESSION ID" int, "TOTAL BYTES SEND" bigint, "TOTAL BYTES RECV" bigint);

create table v$lock (
  kaddr bigint, xid int not null, type text, escalation text, id1 int not null, id2 bigint,
  lmode int, ctime bigint, block int);

create table v$lock_stat (
  lock_type text, lock_mode int, total_req bigint, total_wait bigint, succ_req bigint,
  failed_req bigint, total_wait_time bigint);

create table v$latch (
  pid bigint, sid int, laddr bigint, name text, description text, location text, status text);

create table v$latch_stat (
  id int, name text, gets bigint, sleeps bigint, wait_sleep_count bigint, immediate_gets bigint,
  immediate_misses bigint, wait_time bigint);

create table v$wait_chains (
  chain_id int, pid bigint, session_id int, txn_id int, serial int, blocker_is_valid text,
  blocker_pid bigint not null, blocker_session_id int not null, blocker_serial int not null,
  blocker_txn_id int not null, in_wait text, time_since_last_wait bigint, wait_event_id int,
  wait_event text, p1 bigint, p1_text text, p2 bigint, p2_text text, p3 bigint, p3_text text,
  in_wait_secs bigint, num_waiters int);

create table sys_class (oid int primary key, relname text, relkind text, relsid int);

create table v_segment_info (segid int unique, relid int);

create table v$system_event (
  event_id int, event text, total_waits bigint, total_timeouts bigint, time_waited bigint,
  average_wait bigint, total_waits_us bigint, total_timeout_us bigint, time_waited_us bigint,
  average_wait_us bigint);

create table v$system_wait_class (
  wait_class_id int, wait_class text, total_waits bigint, time_waited bigint,
  total_waits_us bigint, time_waited_us bigint);

create table v$event_name (
  event_id int, event_name text, parameter1 text, parameter2 text, parameter3 text,
  wait_class_id int, wait_class text);

create table v$session_wait (
  session_id int, serial int, seq bigint, txn_id int, event_id int, event_name text,
  p1text text, p1 bigint, p2text text, p2 bigint, p3text text, p3 bigint, state text,
  wait_time bigint, time_since_last_wait bigint);

create table v$session_wait_history (
  session_id int, serial int, seq bigint, event_id int, event_name text, p1text text, p1 bigint,
  p2text text, p2 bigint, p3text text, p3 bigint, wait_time bigint, time_since_last_wait bigint);

create table v$session_event (
  session_id int, serial int, event_id int, event_name text, total_waits bigint,
  total_timeouts bigint, time_waited bigint, average_wait bigint, max_wait bigint);

create table v$sqlstat (
  sql_text text, plan_id bigint, plan_source text, optimizer_mode text, optimizer_cost bigint,
  elapsed_time bigint, cpu_time bigint, memory_used bigint, temp_size bigint, buffer_gets bigint,
  disk_reads bigint, seq_reads bigint, rand_reads bigint, single_reads bigint,
  multi_reads bigint, disk_writes bigint, concurrency_wait_time bigint, io_wait_time bigint,
  plsql_exec_time bigint, rows_processed bigint, command_type text);

-- parent_id is null on the root; rows are read ordered by operation_id.
create table v$sql_plan (
  plan_id bigint, operation_id int, operation text, options text, optimizer_cost bigint,
  object_name text, object_type text, parent_id int, depth int, position int,
  cardinality bigint, bytes bigint, cpu_cost bigint, access_predicates text,
  access_filter_predicates text, filter_predicates text);

create table v$sql_plan_statistics (
  plan_id bigint, operation_id int, elapsed_time bigint, cpu_time bigint, output_rows bigint,
  work_area_size bigint);

-- tskind 'p' permanent, 't' temporary; tsowner 4 marks the audit tablespace.
create table sys_tablespace (tsid int primary key, tsname text, tskind text, tsowner int);

create table v$datafile (
  "file#" int, name text, bytes bigint, next_size bigint, free_size bigint, "ts#" int,
  creation_time timestamp(0), status text);

create table v_sys_datafile_info (tablespaceid int, size bigint, freesize bigint);

-- scaleextend is the text 'true' or 'false'; when true, nextsize is a percentage.
create table v$logfile (
  "group#" int, member text, realsize bigint, maxsize bigint, usageratio numeric,
  creationtime timestamp(0), scaleextend text, nextsize bigint);

create table v$database (
  name text not null, created timestamp(0) not null, platform_name text not null,
  version text not null, log_mode text, archive_path text);

create table v$instance (
  instance_name text not null, startup_time timestamp(0) not null, host_name text not null);

create table v$sysstat ("statistic#" int, name text, class int, value bigint);

create table v$statname (stat_class int, stat_name text);

create table v$instance_time_model (stat_id int, stat_name text, value bigint);

create table v$global_memory (memory_name text, memory_size bigint);

create table v$file_io_stat (
  fileid int, filetype_name text, singleblk_read_megabytes numeric,
  multiblk_read_megabytes numeric, singleblk_write_megabytes numeric,
  multiblk_write_megabytes numeric);

create table v$buffer_statistics (buffer_read_blocks bigint, buffer_write_blocks bigint);

create table v$spc_stat (
  sh_attempt bigint, sh_hit bigint, spc_count bigint, spc_size bigint);

create table v$result_cache_objects (
  id int, type text, status text, name text, block_count bigint, row_count bigint,
  scan_count bigint, creation_time timestamp(0));

create table v$result_cache_memory (id int, chunk int, free text, object_id int);

-- 11 rows, value read by position in the order of the tool's labels.
create table v$result_cache_stat (id int, name text, value bigint);

-- What SHOW reads.
create table oscar_parameter (name text primary key, value text);
insert into oscar_parameter values ('ENABLE_RUNTIME_DIAG', 'on');

-- This session's id: the setting oscar.session_id, else 1.
create or replace function current_session_id() returns int language sql stable as
$$ select coalesce(nullif(current_setting('oscar.session_id', true), ''), '1')::int $$;

-- The control file of the named database: this server's own.
create or replace function get_dbctrlpath(db text) returns text language plpgsql stable as $$
begin
  if upper(db) <> upper(current_database()) then
    raise exception 'database "%" does not exist', db using errcode = 'invalid_catalog_name';
  end if;
  return current_setting('data_directory') || '/global/pg_control';
end $$;

-- SHOW name.
create or replace function oscar_show(p text) returns table (name text, value text)
language plpgsql stable as $$
begin
  return query select o.name, o.value from oscar_parameter o where upper(o.name) = upper(p);
  if not found then
    raise exception 'unrecognized configuration parameter "%"', p using errcode = 'undefined_object';
  end if;
end $$;

-- ALTER SYSTEM|SESSION SET EVENTS 'text'. The text is one of:
--   <number> trace name context|errorstack[ forever| lifetime n| after n times| off][, level n]
--   immediate trace name <dump>[ level n]   (treedump: level is an index's sys_class.oid,
--                                            segdump: a table's or index's)
--   immediate trace name datafile|logfile <file#|group#> block [min ]n[ max m]
--   immediate trace name logfile record min n max m
create or replace function oscar_set_events(ev text) returns text language plpgsql as $$
declare
  m text[];
  kind text;
begin
  m := regexp_match(ev, '^\s*[1-9]\d*\s+trace\s+name\s+(context|errorstack)'
    '(\s+forever|\s+lifetime\s+[1-9]\d*|\s+after\s+[1-9]\d*\s+times|\s+off)?\s*(,\s*level\s+\d+)?\s*$', 'i');
  if m is not null then
    return ev;
  end if;
  m := regexp_match(ev, '^\s*immediate\s+trace\s+name\s+(controlf|file_hdrs|redohdr|segdump|treedump|'
    'buffers|spc_cache|heapdump|latches|errorstack)(\s+level\s+(\d+))?\s*$', 'i');
  if m is not null then
    if lower(m[1]) in ('treedump', 'segdump') then
      if m[3] is null then
        raise exception 'level missing in event "%"', ev using errcode = 'syntax_error';
      end if;
      select relkind into kind from sys_class where oid = m[3]::int;
      if kind is null then
        raise exception 'relation with OID % does not exist', m[3] using errcode = 'undefined_table';
      elsif kind <> 'i' and (lower(m[1]) = 'treedump' or kind <> 'r') then
        raise exception '"%" is not %', m[3],
          case lower(m[1]) when 'treedump' then 'an index' else 'a table or index' end
          using errcode = 'wrong_object_type';
      end if;
    end if;
    return ev;
  end if;
  m := regexp_match(ev, '^\s*immediate\s+trace\s+name\s+(datafile|logfile)\s+(\d+)\s+block\s+(?:min\s+)?(\d+)'
    '(\s+max\s+(\d+))?\s*$', 'i');
  if m is null then
    m := regexp_match(ev, '^\s*immediate\s+trace\s+name\s+(logfile)()\s+record\s+min\s+(\d+)(\s+max\s+(\d+))\s*$', 'i');
  end if;
  if m is null then
    raise exception 'syntax error in event "%"', ev using errcode = 'syntax_error';
  end if;
  if m[5]::bigint < m[3]::bigint then
    raise exception 'range % to % is empty', m[3], m[5] using errcode = 'invalid_parameter_value';
  end if;
  if lower(m[1]) = 'datafile' and not exists (select 1 from v$datafile where "file#" = m[2]::int)
     or lower(m[1]) = 'logfile' and m[2] <> '' and not exists (select 1 from v$logfile where "group#" = m[2]::int) then
    raise exception 'file % does not exist', m[2] using errcode = 'undefined_file';
  end if;
  return ev;
end $$;
