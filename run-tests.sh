#!/usr/bin/env bash
# Runs the tests inside a network namespace of their own, so that nothing they do leaves this
# machine: its only links are loopback and a veth pair, both ends inside, whose first end has the
# subnet 10.254.254.0/29; it has no route out. The gateway scan pings every host of that subnet and nothing else: .1 is the
# phone, .2 and .3 the test's SSH hosts. Needs root (ip netns); extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")"
NS=devtool-test
# the namespace reaches no registry: build and fetch all that the tests need first
mvn -B -q test -Dtest=NONE -Dsurefire.failIfNoSpecifiedTests=false
ip netns del "$NS" 2>/dev/null || true
ip netns add "$NS"
trap 'ip netns del "$NS"' EXIT
ip -n "$NS" link set lo up
ip -n "$NS" link add devtool0 type veth peer name devtool1
for host in 1 2 3; do
  ip -n "$NS" addr add "10.254.254.$host/29" dev devtool0
done
ip -n "$NS" link set devtool0 up
ip -n "$NS" link set devtool1 up
ip netns exec "$NS" mvn -B -o test "$@"
