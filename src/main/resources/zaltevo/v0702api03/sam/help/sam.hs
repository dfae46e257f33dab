<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>Storage Array Management Help</title>
  <maps>
    <homeID>change_preferred_ID</homeID>
    <mapref location="sam.jhm"/>
  </maps>
</helpset>
