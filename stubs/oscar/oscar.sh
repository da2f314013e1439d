#!/bin/sh
# Stand-in for the Oscar database server (stubs/, see README): PostgreSQL 15 listening on
# 127.0.0.1:2003 with database OSRDB, user SYSDBA (password szoscar55) and the system views of
# schema.sql, loaded afresh at each start. Usage: oscar.sh start|stop.
# The cluster is made once in $OSCAR_DATA (default /tmp/oscar-data); as root it runs as postgres.
set -e
BIN=/usr/lib/postgresql/15/bin
DATA=${OSCAR_DATA:-/tmp/oscar-data}
PORT=2003
HERE=$(cd "$(dirname "$0")" && pwd)
run() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
sql() { run "$BIN/psql" -X -q -v ON_ERROR_STOP=1 -h "$DATA" -p $PORT -U SYSDBA "$@"; }
running() { [ -s "$DATA/PG_VERSION" ] && run "$BIN/pg_ctl" -D "$DATA" status >/dev/null 2>&1; }

case "$1" in
start)
	if running; then echo "oscar stand-in already running"; exit 0; fi
	if [ ! -s "$DATA/PG_VERSION" ]; then
		mkdir -p "$DATA"
		PW=$(mktemp)
		echo szoscar55 >"$PW"
		if [ "$(id -u)" = 0 ]; then chown postgres: "$DATA" "$PW"; fi
		run "$BIN/initdb" -D "$DATA" -U SYSDBA --pwfile="$PW" -E UTF8 --no-locale \
			--auth-local=trust --auth-host=scram-sha-256 >/dev/null
		rm -f "$PW"
		printf "listen_addresses = '127.0.0.1'\nport = %s\nunix_socket_directories = '%s'\n" \
			$PORT "$DATA" >>"$DATA/postgresql.conf"
	fi
	run "$BIN/pg_ctl" -D "$DATA" -l "$DATA/server.log" -w start >/dev/null
	[ -n "$(sql -d postgres -tAc "select 1 from pg_database where datname = 'OSRDB'")" ] ||
		sql -d postgres -c 'create database "OSRDB"'
	sql -d OSRDB <"$HERE/schema.sql"
	echo "oscar stand-in running on 127.0.0.1:$PORT (data in $DATA)"
	;;
stop)
	if running; then run "$BIN/pg_ctl" -D "$DATA" -m fast -w stop >/dev/null; fi
	echo "oscar stand-in stopped"
	;;
*)
	echo "usage: $0 start|stop" >&2
	exit 2
	;;
esac
