package iit.trustlib.web
